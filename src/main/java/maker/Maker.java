/*
 * Holds one maker row: the constructor fixes id and sets five other fields, while status and
 * isShow stay null until they are assigned.
 */
package maker;

public final class Maker {
    public final String id;

    public String name;

    public String abbrName;

    public String iconUrl;

    public String description;

    public Integer position;

    public Integer status;

    public Integer isShow;

    public Maker(String id, String name, String abbrName, String iconUrl, String description, Integer position) {
        this.id = id;
        this.name = name;
        this.abbrName = abbrName;
        this.iconUrl = iconUrl;
        this.description = description;
        this.position = position;
    }
}
