package document;

import java.io.Serializable;

/**
 * One row of the DocumentDto table (a document of an index-tree leaf). Serializable because it is
 * sent to the viewer as the "extraObj" intent extra. uploadedDate is boxed so a NULL column stays
 * null.
 */
public final class DocumentDto implements Serializable {
    public String id;

    public String parentId;

    public String iconUrl;

    public String description;

    public String name;

    public String documentExtension;

    public String docUrl;

    public String documentSize;

    public String videoDuration;

    public String videoChanel;

    public Long uploadedDate;
}
