/*
 * Copies every sheet of an Excel workbook into the table named after that sheet, through a
 * JdbcTemplate over the given DataSource. Row 0 of each sheet supplies the column names, and each
 * later row that exists becomes one parameterised INSERT. Cell values are sent as the text
 * DataFormatter renders, and blank or missing cells are sent as SQL null. Each row is a separate
 * update call, and an IOException while reading is rethrown as UncheckedIOException.
 */
package com.melnelor.dasc.exchange;

import com.melnelor.dasc.exchange.api.ExcelImportSvc;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collections;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class ExcelImportSvcImpl implements ExcelImportSvc {
    private final JdbcTemplate jdbcTemplate;

    public ExcelImportSvcImpl(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public void importExcelData(InputStream inputStream) {
        DataFormatter formatter = new DataFormatter();
        // WorkbookFactory picks the xls or xlsx reader from the stream contents, and
        // try-with-resources closes the workbook once all sheets are done.
        try (Workbook workbook = WorkbookFactory.create(inputStream)) {
            for (Sheet sheet : workbook) {
                Row header = sheet.getRow(0);
                // getLastCellNum is one past the last cell index, so a header filling A to C gives
                // three columns.
                String[] columns = new String[header.getLastCellNum()];
                for (int j = 0; j < columns.length; j++) {
                    columns[j] = formatter.formatCellValue(header.getCell(j));
                }
                // Only the values are bound; the table and column names are spliced into the text,
                // so sheet "item" with headers id and name gives "INSERT INTO item (id, name)
                // VALUES (?, ?)".
                String sql = "INSERT INTO " + sheet.getSheetName() + " (" + String.join(", ", columns)
                        + ") VALUES (" + String.join(", ", Collections.nCopies(columns.length, "?")) + ")";
                // getLastRowNum is the zero-based index of the last row, so the bound is
                // inclusive.
                for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                    Row row = sheet.getRow(i);
                    // POI returns null for rows that were never written, and those are skipped
                    // rather than inserted as all-null rows.
                    if (row == null) {
                        continue;
                    }
                    // Sized to the header, so cells past the header width are ignored and a short
                    // row is padded with null.
                    Object[] values = new Object[columns.length];
                    for (int j = 0; j < columns.length; j++) {
                        Cell cell = row.getCell(j);
                        values[j] = cell == null || cell.getCellType() == CellType.BLANK
                                ? null : formatter.formatCellValue(cell);
                    }
                    jdbcTemplate.update(sql, values);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
