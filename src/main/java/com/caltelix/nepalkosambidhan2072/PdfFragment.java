/*
 * Shows one of two bundled constitution PDFs in a PDF view, chosen by the "from" value in the
 * fragment's arguments bundle.
 */
package com.caltelix.nepalkosambidhan2072;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pdfview.PDFView;

public class PdfFragment extends Fragment {

    @BindView(R.id.pdf_view)
    PDFView pdfView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pdf, container, false);
        ButterKnife.bind(this, v);

        // The check ignores case, so "NEP" or "Nep" also selects the Nepali file; any other value
        // falls back to the English one.
        if (getArguments().getString("from").equalsIgnoreCase("nep"))
            loadPDF("constitution_nep.pdf");
        else
            loadPDF("constitution_eng.pdf");

        return v;
    }

    private void loadPDF(String s) {
        pdfView.fromAsset(s)
                .show();
    }

}
