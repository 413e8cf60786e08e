/*
 * Holds one bookmark row; every field is set from the constructor except bookmarkDate, which
 * starts as the creation time and can be replaced or set to null later.
 */
package app.db.bookmark;

public final class BookmarkDto {
    public final String documentId;
    public final String parentId;
    public String documentName;
    public final String documentUrl;
    public final String documentExtension;
    public Long bookmarkDate;

    public BookmarkDto(final String documentId, final String parentId, final String documentName, final String documentUrl, final String documentExtension) {
        this.documentId = documentId;
        this.parentId = parentId;
        this.documentName = documentName;
        this.documentUrl = documentUrl;
        this.documentExtension = documentExtension;
        // Defaults to the current time in milliseconds since the epoch; BookmarkDao overwrites it
        // with the stored value when reading rows.
        this.bookmarkDate = System.currentTimeMillis();
    }
}
