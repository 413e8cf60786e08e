package app.db;

/**
 * Element entity
 */
public final class Element {

    /**
     * Root ID
     */
    public final String rootId;

    /**
     * Label
     */
    public final String label;

    /**
     * Level in the tree
     */
    public final int level;

    /**
     * Unique ID
     */
    public final String id;

    /**
     * Parent ID
     */
    public final String parentId;

    /**
     * Whether this element has children.
     */
    public final boolean hasChildren;

    /**
     * Whether this element is expanded to show its children.
     */
    public boolean isExpanded;

    /**
     * Icon URL
     */

    public String iconUrl;

    /**
     * Description
     */

    public String description;

    /**
     * Translated label
     */
    public String translatedLabel;

    /**
     * Construct with full parameter.
     *
     * @param level        Level in tree
     * @param label        Label
     * @param id           Unique ID.
     * @param rootId       Root ID
     * @param parentId     Parent ID
     * @param hasChildren  Has children ?
     * @param isExpanded   Is expanded ?
     */

    public Element(int level,
                   String label,
                   String id,
                   String rootId,
                   String parentId,
                   boolean hasChildren,
                   boolean isExpanded) {
        // iconUrl, description and translatedLabel are not constructor parameters, so they stay
        // null until assigned later. isExpanded is the only field set here that can change
        // afterwards; the rest are final.
        this.rootId = rootId;
        this.label = label;
        this.level = level;
        this.id = id;
        this.parentId = parentId;
        this.hasChildren = hasChildren;
        this.isExpanded = isExpanded;
    }

}
