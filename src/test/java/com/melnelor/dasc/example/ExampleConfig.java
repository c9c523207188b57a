/*
 * Spring context for the example tests: an in-memory H2 database set up from schema.sql, a
 * transaction manager over it, and ItemController imported as the controller under test.
 */
package com.melnelor.dasc.example;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
@Import(ItemController.class)
public class ExampleConfig {

    @Bean
    public DataSource dataSource() {
        // The script runs when the database is built, so the tables exist before any bean or test
        // touches them.
        return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).addScript("schema.sql").build();
    }

    @Bean
    public PlatformTransactionManager transactionManager(DataSource dataSource) {
        // Uses the same DataSource bean that ItemController's JdbcTemplate uses, so transactions
        // started by the test framework cover the controller's statements.
        return new DataSourceTransactionManager(dataSource);
    }
}
