package com.melnelor.dasc;

import com.melnelor.dasc.exchange.ExcelImportSvcImpl;
import com.melnelor.dasc.exchange.api.ExcelImportSvc;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

@Configuration
@EnableWebMvc
public class DascTestConfig {

    @Bean
    public ExcelImportSvc excelImportSvc(DataSource dataSource) {
        return new ExcelImportSvcImpl(dataSource);
    }
}
