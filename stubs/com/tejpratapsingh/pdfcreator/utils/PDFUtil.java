/*
 * Stand-in for the pdfcreator library (not served by any registry): the listener that
 * PDFCreatorActivity.createPDF reports to.
 */
package com.tejpratapsingh.pdfcreator.utils;

import java.io.File;

public class PDFUtil {
    public interface PDFUtilListener {
        void pdfGenerationSuccess(File savedPDFFile);

        void pdfGenerationFailure(Exception exception);
    }
}
