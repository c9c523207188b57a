/*
 * Spring MVC setup that builds an ExcelImportSvc from whatever DataSource the importing context
 * defines and registers MockCurrentActionResolver as an extra handler-method argument resolver.
 */
package com.melnelor.dasc;

import com.melnelor.dasc.exchange.ExcelImportSvcImpl;
import com.melnelor.dasc.exchange.api.ExcelImportSvc;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableWebMvc
public class DascTestConfig implements WebMvcConfigurer {

    @Bean
    public ExcelImportSvc excelImportSvc(DataSource dataSource) {
        return new ExcelImportSvcImpl(dataSource);
    }

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        // Spring consults resolvers added here only after its built-in ones, so this one sees only
        // parameters no built-in resolver claims.
        resolvers.add(new MockCurrentActionResolver());
    }
}
