/*
 * Runs the example REST tests on top of BdfRestfullJsonTest, with the Spring context taken from
 * ExampleConfig. The overrides give it sheet "cases" of the XLSX file cases.xlsx, the workbook
 * init.xls and the script patch.sql. Two direct tests also check the base class's helpers. One
 * reads the item sheet of init.xls with getExcelData. The other expects tests to raise
 * AssertionError when a response does not match.
 */
package com.melnelor.dasc.example;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import com.melnelor.dasc.BdfRestfullJsonTest;
import com.melnelor.dasc.WorkBookType;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.springframework.test.context.ContextConfiguration;
import org.testng.annotations.Test;

@ContextConfiguration(classes = ExampleConfig.class)
public class ExampleTest extends BdfRestfullJsonTest {

    @Override
    public InputStream getTestDataExcelStream() {
        return getClass().getResourceAsStream("/cases.xlsx");
    }

    @Override
    public String getSheetName() {
        return "cases";
    }

    @Override
    public WorkBookType getWorkBookType() {
        return WorkBookType.XSSFWorkbook;
    }

    @Override
    protected InputStream getInitExcelStream() {
        return getClass().getResourceAsStream("/init.xls");
    }

    @Override
    public Reader[] getScriptReaders() {
        // The script is decoded as UTF-8 rather than the platform default.
        return new Reader[]{new InputStreamReader(getClass().getResourceAsStream("/patch.sql"), StandardCharsets.UTF_8)};
    }

    @Test
    public void readsXlsSheetAsWideAsItsHeader() throws IOException {
        Object[][] rows = getExcelData(getInitExcelStream(), "item", WorkBookType.HSSFWorkbook);
        // Values come back as strings, and each row is exactly as wide as the header: id and name.
        assertEquals(rows, new Object[][]{{"1", "apple"}, {"2", "pear"}});
    }

    @Test
    public void failsRowWhoseAnswerDiffers() {
        // The item sheet shown above holds id 1 as "apple", so a GET expecting name "pear" must
        // fail the content check.
        expectThrows(AssertionError.class, () -> tests("/items/1", "GET", null, "200", null, "{\"name\":\"pear\"}"));
    }
}
