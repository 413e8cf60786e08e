/*
 * Holds one settingdto row as SettingDao reads it: id, name and value, each possibly null and
 * fixed once built.
 */
package R;

public final class SettingDto {
    public final String id;

    public final String name;

    public final String value;

    public SettingDto(final String id, final String name, final String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }
}
