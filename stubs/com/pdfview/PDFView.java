/*
 * Stand-in for the PDF viewer library's view (not served; a renderer). fromAsset opens the app's
 * asset of that name, and show() shows a plain placeholder for it, naming the file and its pages.
 */
package com.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page[^s]");
    private String assetName;
    private String document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFView fromAsset(String name) {
        assetName = name;
        try (InputStream in = getContext().getAssets().open(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            document = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new IllegalArgumentException("No asset " + name, e);
        }
        return this;
    }

    public void show() {
        int pages = 0;
        for (Matcher m = PAGE.matcher(document); m.find(); ) {
            pages++;
        }
        setText(assetName + " (" + pages + (pages == 1 ? " page)" : " pages)"));
    }
}
