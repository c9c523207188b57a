/*
 * Declares a single operation that imports Excel data read from an input stream.
 */
package com.melnelor.dasc.exchange.api;

import java.io.InputStream;

public interface ExcelImportSvc {

    void importExcelData(InputStream inputStream);
}
