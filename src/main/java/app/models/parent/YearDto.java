/*
 * Holds one yeardto row as YearDao reads it: id, the modelId it belongs to, label, iconUrl and
 * description. All five are fixed once built, and each may be null.
 */
package app.models.parent;

public final class YearDto {
    public final String id;

    public final String modelId;

    public final String label;

    public final String iconUrl;

    public final String description;

    public YearDto(final String id, final String modelId, final String label,
            final String iconUrl, final String description) {
        this.id = id;
        this.modelId = modelId;
        this.label = label;
        this.iconUrl = iconUrl;
        this.description = description;
    }
}
