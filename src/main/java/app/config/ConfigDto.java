/*
 * Holds one row as ConfigDao.getAll reads it: id, name, iconUrl and description, fixed once built
 * and each possibly null.
 */
package app.config;

public final class ConfigDto {
    public final String id;

    public final String name;

    public final String iconUrl;

    public final String description;

    public ConfigDto(final String id, final String name, final String iconUrl,
    final String description) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.description = description;
    }
}
