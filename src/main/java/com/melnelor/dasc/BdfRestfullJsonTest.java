/*
 * Runs data-driven REST controller tests whose cases come from an Excel sheet that a subclass
 * supplies. Before any test in the class, dataInit loads seed data through the Excel import
 * service and then runs any SQL scripts on a connection taken from the injected DataSource.
 * getTestData turns each data row of the named sheet into a string array. TestNG passes each array
 * to tests, which picks an inherited check method based on the HTTP method column.
 */
package com.melnelor.dasc;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.test.BdfControllerIntegrationRestTestUsingTestNG;
import com.melnelor.bdf.util.base.ArrayUtil;
import com.melnelor.bdf.util.base.StringUtil;
import com.melnelor.dasc.exchange.api.ExcelImportSvc;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.ibatis.jdbc.ScriptRunner;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.transaction.annotation.Transactional;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;

/**
 * Rollback is disabled, so data written by the tests is committed rather than undone after each
 * test.
 */
@ActiveProfiles({"dascService", "test"})
@ContextConfiguration(classes = DascTestConfig.class)
@Transactional
@Rollback(false)
public abstract class BdfRestfullJsonTest extends BdfControllerIntegrationRestTestUsingTestNG {

    @Autowired
    ExcelImportSvc excelImportSvc;

    @Autowired
    DataSource dataSource;

    /**
     * @return 返回测试数据
     */
    public abstract InputStream getTestDataExcelStream();

    /**
     * @return sheet名称
     */
    public abstract String getSheetName();

    /**
     * @return Workbook类型
     */
    public abstract WorkBookType getWorkBookType();

    /**
     * @return 返回初始化数据Excel文件流对象
     */
    protected abstract InputStream getInitExcelStream();

    /**
     * @return sql 原始文件,返回脚本文件的Reader， 为空则不执行任何脚步
     */
    public Reader[] getScriptReaders() {
        return null;
    }

    // Runs once before the class's tests; the scripts run after the Excel import and therefore see
    // the imported rows.
    @BeforeClass
    public void dataInit() throws SQLException {
        InputStream inputStream = getInitExcelStream();
        if (inputStream != null) {
            this.excelImportSvc.importExcelData(inputStream);
        }
        excutePatchSQL();
    }

    void excutePatchSQL() throws SQLException {
        ScriptRunner runner = new ScriptRunner(this.dataSource.getConnection());
        // With stopOnError false, a failing statement does not abort the script, so the statements
        // after it still run.
        runner.setStopOnError(false);
        Reader[] readers = getScriptReaders();
        // A null or empty array skips execution, but a connection is still opened and then closed.
        if (!ArrayUtil.isEmpty(readers)) {
            for (Reader reader : readers) {
                if (reader != null) {
                    runner.runScript(reader);
                }
            }
        }
        runner.closeConnection();
    }

    // This name links the provider to the dataProvider attribute on tests.
    @DataProvider(name = "testData")
    public Object[][] getTestData() throws IOException {
        return getExcelData(getTestDataExcelStream(), getSheetName(), getWorkBookType());
    }

    /**
     * 测试方法 关键字的方式
     */
    @Test(dataProvider = "testData")
    public void tests(String url, String requestMethod, String requestJsonBody, String expStatus, String expMessage, String expData)
            throws Exception {
        // Each sheet row supplies these six parameters in column order: url, method, JSON body,
        // expected status, message and data. A blank message cell is passed on as null.
        if (StringUtil.isBlank(expMessage)){
            expMessage = null;
        }

        // Only the four upper-case verbs are handled. Any other value matches no case, so the row
        // runs no check, and a null method cell makes the switch throw NullPointerException.
        switch (requestMethod) {
            case "GET":
                testQueryOk(url, expStatus, expMessage, expData);
                break;
            case "POST":
                testAddOk(url, requestJsonBody, expStatus, expMessage, expData);
                break;
            case "PUT":
                testModifyOk(url, requestJsonBody, expStatus, expMessage, expData);
                break;
            case "DELETE":
                // DELETE rows take no expected data, so the last column is ignored for them.
                testDeleteOk(url, requestJsonBody, expStatus, expMessage);
                break;
        }
    }

    /**
     * 获取Excel数据
     */
    public static Object[][] getExcelData(InputStream inputStream, String sheetName, WorkBookType workBookType) throws IOException {
        //工作空间Workbook
        Workbook workbook = null;

        switch (workBookType) {
            case XSSFWorkbook:
                workbook = new XSSFWorkbook(inputStream);
                break;
            case HSSFWorkbook:
                workbook = new HSSFWorkbook(inputStream);
                break;
            default:
                throw new BusinessException("未知的WorkBook类型[{0}]", new Object[]{workBookType});
        }

        // The sheet must exist, because getSheet yields null for an unknown name and the following
        // lines would then fail.
        Sheet sheet = workbook.getSheet(sheetName);
        // Row 0 is the header. For a sheet whose rows span indexes 0 to 5, rowCount is 5 and the
        // loop reads rows 1 through 5.
        int rowCount = sheet.getLastRowNum() - sheet.getFirstRowNum();
        List<Object[]> records = new ArrayList<Object[]>();
        // 定义行和列
        Row tabHeader = sheet.getRow(0);
        // getLastCellNum is one past the last header cell index, so a header filling columns A to
        // F gives six fields per record.
        int colCount = tabHeader.getLastCellNum();

        Row row;
        String[] fields;
        for (int i = 1; i < rowCount + 1; i++) {
            row = sheet.getRow(i);
            // Missing rows are skipped instead of producing a record full of nulls.
            if (row != null) {
                fields = new String[colCount];
                // 每一列数组;
                for (int j = 0; j < colCount; j++) {
                    if (null != row.getCell(j)) {
                        // Cells must hold text, because POI's getStringCellValue throws for
                        // numeric cells.
                        fields[j] = row.getCell(j).getStringCellValue();
                    } else {
                        fields[j] = null;
                    }
                }
                records.add(fields);
            }
        }
        Object[][] results = new Object[records.size()][];
        for (int i = 0; i < records.size(); i++) {
            results[i] = records.get(i);
        }
        // The workbook is closed only after every value has been copied out as a string.
        workbook.close();
        return results;
    }
}
