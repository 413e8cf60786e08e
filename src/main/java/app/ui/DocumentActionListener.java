/*
 * Dispatches the buttons of the document viewer by the action code given at construction, working
 * directly on DocumentViewActivity's fields. Navigation codes replace currentDocument with what
 * navigate returns for the documents list. Other codes toggle the bars and floating buttons,
 * switch the PDF swipe direction or the screen orientation, choose the SVG renderer, open the tree
 * dialog, leave the screen, or request a download or a print. Download and print call
 * requestDownload only for subscribers whose network check passes; everyone else sees the about
 * dialog.
 */
package app.ui;

import app.browser.AboutDialog;
import app.browser.AppUtils;
import app.browser.PdfDownloadTask;
import app.browser.TreeDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.zalterel.car.R;
import com.zalterel.car.activity.DocumentViewActivity;

import document.DocumentDto;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public final class DocumentActionListener implements View.OnClickListener {
    public final DocumentViewActivity activity ;
    public final int action ;

    public DocumentActionListener(DocumentViewActivity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            // Codes 0 and 7 both step back, and codes 10 and 11 both step forward, so either code
            // of a pair can be bound to a button.
            case 0: this.activity.currentDocument = this.activity.navigate(this.activity.documents, this.activity.currentDocument,"previos"); break ;
            case 1: // hide bars
                    this.activity.topBar.setVisibility(View.INVISIBLE);
                    this.activity.titleView.setVisibility(View.GONE);
                    this.activity.restoreFab.show();
                    this.activity.currentDocument = this.activity.navigate(this.activity.documents, this.activity.currentDocument,"init");
                    break ;
            case 2: // show bars
                    this.activity.topBar.setVisibility(View.VISIBLE);
                    this.activity.titleView.setVisibility(View.VISIBLE);
                    // Showing the bars hides all three floating buttons: restore, previous and
                    // next.
                    this.activity.restoreFab.hide();
                    this.activity.previousFab.hide();
            this.activity.nextFab.hide();
                    break;
            case 3: // print
                if (AppUtils.isSubscribed(this.activity.context)) {
                    // The boolean passed to requestDownload is true here for printing and false in
                    // the default branch; otherwise the two branches are identical.
                    if (AppUtils.checkNetwork(this.activity.context, null, false)) this.activity.requestDownload("/dl/" + AppUtils.getLanguageCode(this.activity.context), true) ;
                } else {
                    new AboutDialog(this.activity).show();
                }
                break;
            case 4: // choose SVG renderer
                // viewerList holds the labels shown and lst holds the keys stored, at matching
                // indexes, so the label "Convert to Image" stands for the key "AndroidSVG".
                final String[] viewerList = {"SVG viewer","Convert to Image","Web Browser"} ;
                final String[] lst =  {"Sharp","AndroidSVG","Webview"} ;

                String render = this.activity.prefs.getString("svg_default_render" ,"Sharp");

                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("Select one");
                // If the stored key is not in lst, indexOf gives -1 and no item starts checked.
                // The listener gets lst rather than the labels, so the tapped index is saved as a
                // key.
                builder.setSingleChoiceItems(viewerList, Arrays.asList(lst).indexOf(render), new DialogChoiceListener(this.activity,lst,0));
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case 5:
                TreeDialog treeDialog = new TreeDialog(this.activity);
                treeDialog.activity = this.activity;
                treeDialog.show();
                break ;
            case 6: //back
                    Intent intent = this.activity.getIntent();
                    intent.removeExtra("extraObj") ;

                    // The ad is null until InterstitialLoadCallback stores one, and it is set back
                    // to null when loading fails, so this guard skips showing it in those cases.
                    if (this.activity.interstitialAd != null) {
                        this.activity.interstitialAd.show(this.activity);
                    }

                    // Both references are cleared before finish, so the activity no longer points
                    // at the document or the PDF view.
                    this.activity.currentDocument = null ;
                    this.activity.pdfView = null ;

                    this.activity.finish();
                    break;
            case 7: // previous
                this.activity.currentDocument = this.activity.navigate(this.activity.documents, this.activity.currentDocument,"previos"); break ;
            case 8: // swipe orientation
                SharedPreferences.Editor editor = this.activity.prefs.edit();

                // Toggles between 0 and 1: any stored value other than 0 is treated like 1 and
                // becomes 0. The button icon follows the value just stored.
                if (this.activity.prefs.getInt("pdf_swipe_orientation",0) == 0) {
                    editor.putInt("pdf_swipe_orientation",1);
                    editor.apply();
                    this.activity.orientationButton.setImageResource(R.drawable.ic_swipe_vertical) ;
                } else {
                    editor.putInt("pdf_swipe_orientation",0);
                    editor.apply();
                    this.activity.orientationButton.setImageResource(R.drawable.ic_swipe_horizontal) ;
                }

                // The title uses the description, or the name when the description is null or
                // empty, since StringUtils.isEmpty treats both alike.
                this.activity.titleView.setText((StringUtils.isEmpty(this.activity.currentDocument.description)) ? this.activity.currentDocument.name : this.activity.currentDocument.description) ;

                // The PDF view is reloaded through a fresh PdfDownloadTask after the new
                // preference is saved.
                PdfDownloadTask pdfTask= new PdfDownloadTask(this.activity.context,this.activity.pdfView,this.activity.progressBar);
                pdfTask.execute(new DocumentDto[]{this.activity.currentDocument});
                break;

            case 9:  //rotate
                int orientation = this.activity.getRequestedOrientation();
                // Portrait or unspecified switches to landscape, and any other requested value,
                // such as landscape or sensor, switches to portrait. The first tap on a screen
                // that never requested an orientation therefore goes to landscape.
                if ( !(orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED  || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case 10: //next
                this.activity.currentDocument = this.activity.navigate(this.activity.documents, this.activity.currentDocument,"next"); break ;
            case 11: //next
                this.activity.currentDocument = this.activity.navigate(this.activity.documents, this.activity.currentDocument,"next"); break ;
            default: // download
                // Any code above 11 or below 0 lands here as a plain download.
                if (AppUtils.isSubscribed(this.activity.context)) {
                    if (AppUtils.checkNetwork(this.activity.context, null, false)) this.activity.requestDownload("/dl/" + AppUtils.getLanguageCode(this.activity.context), false) ;

                } else {
                    new AboutDialog(this.activity).show();
                }
        }
    }
}
