/*
 * A serializable holder pairing one document, which can be reassigned, with a fixed list
 * reference.
 */
package app.browser;

import document.DocumentDto;

import java.io.Serializable;
import java.util.ArrayList;

public final class PendingItems implements Serializable {
    public DocumentDto item;

    public final ArrayList items;

    public PendingItems(DocumentDto item,
                        ArrayList items) {
        this.item = item;
        this.items = items;
    }
}
