/*
 * Holds one category row with its id, parent id, label, icon URL and description, all fixed at
 * construction.
 */
package app.db.category;

public final class CategoryDto {
    public final String label;
    public final String id;
    public final String iconUrl;
    public final String parentId;
    public final String description;

    /**
     * The constructor takes id, parentId, label, iconUrl, description, an order that differs from
     * the field declarations, so callers must follow this parameter list.
     */
    public CategoryDto(final String id, final String parentId, final String label, final String iconUrl, final String description) {
        this.label = label;
        this.id = id;
        this.iconUrl = iconUrl;
        this.parentId = parentId;
        this.description = description;
    }
}
