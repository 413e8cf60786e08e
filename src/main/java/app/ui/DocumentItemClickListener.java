/*
 * Opens the document it was built with in DocumentViewActivity when its view is clicked.
 */
package app.ui;

import android.view.View;

import com.zalterel.car.activity.DocumentViewActivity;

import document.DocumentDto;

public final class DocumentItemClickListener implements View.OnClickListener {
    public final DocumentViewActivity activity ;
    public final int kind ;
    public final DocumentDto document ;

    public DocumentItemClickListener(DocumentViewActivity activity, DocumentDto document , int kind) {
        this.kind = kind ;
        this.activity = activity;
        this.document = document ;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call openDocument with the same document, so kind does not change the
        // behaviour.
        switch (this.kind) {
            case 0: this.activity.openDocument(this.document); break ;
            default: this.activity.openDocument(this.document); break ;
        }
    }
}
