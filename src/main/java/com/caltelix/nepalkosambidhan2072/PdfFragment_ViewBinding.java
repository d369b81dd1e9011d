/*
 * Binds PdfFragment's annotated view fields to views found in the fragment's inflated layout, and
 * clears them again on unbind.
 */
package com.caltelix.nepalkosambidhan2072;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pdfview.PDFView;

public class PdfFragment_ViewBinding implements Unbinder {
    private PdfFragment target;

    @UiThread
    public PdfFragment_ViewBinding(PdfFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is missing from the layout or the view is not of the
        // requested type.
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PdfFragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
        target.progressBar = null;
    }
}
