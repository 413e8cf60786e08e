/*
 * Holds one modeldto row. id and makerId are fixed once built, while name, iconUrl, description,
 * status and isShow can change later. status and isShow stay null until something assigns them
 * after construction.
 */
package app.model;

public final class ModelDto {
    public final String id;

    public final String makerId;

    public String name;

    public String iconUrl;

    public String description;

    public Integer status;

    public Integer isShow;

    public ModelDto(final String id, final String makerId, final String name,
            final String iconUrl, final String description) {
        this.id = id;
        this.makerId = makerId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.description = description;
    }
}
