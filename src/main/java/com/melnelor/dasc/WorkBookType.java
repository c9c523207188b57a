/*
 * Selects which POI workbook class getExcelData uses to parse the stream.
 */
package com.melnelor.dasc;

public enum WorkBookType {
    XSSFWorkbook, HSSFWorkbook
}
