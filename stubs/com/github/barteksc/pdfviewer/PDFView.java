package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-pdf-viewer's PDFView (a renderer, whose native PDF engine can't run here):
 * it reads the document from the stream and shows that a document of that size was loaded.
 */
public class PDFView extends TextView {
    private byte[] document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** The bytes of the last loaded document, or null before one was loaded. */
    public byte[] getDocument() {
        return document;
    }

    public class Configurator {
        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * Unlike the library, this reads the whole stream on the calling thread and renders no
         * pages.
         */
        public void load() {
            try (InputStream in = stream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                document = out.toByteArray();
                setText(new String(document, 0, Math.min(5, document.length)).startsWith("%PDF")
                        ? "PDF 文档已加载（" + document.length + " 字节）" : "无法识别的文档");
            } catch (IOException e) {
                setText("文档加载失败");
            }
        }
    }
}
