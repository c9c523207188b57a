/*
 * REST endpoints over the item table, plus /me, which returns the login name of the CurrentAction
 * argument. Items are read, created, updated and deleted by id through a JdbcTemplate. Create and
 * update read the row back through get, so the response shows what the database now holds, and a
 * missing row answers 404.
 */
package com.melnelor.dasc.example;

import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@RestController
public class ItemController {
    private final JdbcTemplate jdbcTemplate;

    public ItemController(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @GetMapping("/me")
    public Map<String, Object> me(CurrentAction currentAction) {
        return Collections.singletonMap("loginName", currentAction.getCurrentUserLoginName());
    }

    @GetMapping("/items/{id}")
    public Map<String, Object> get(@PathVariable("id") int id) {
        // The quoted aliases keep the map keys lower case, because H2 upper-cases unquoted column
        // labels, so the JSON keys are "id" and "name".
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "SELECT id AS \"id\", name AS \"name\" FROM item WHERE id = ?", id);
        if (rows.isEmpty()) {
            // The reason for id 7 reads "No item 7", and that is what a reason check on the
            // response sees.
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "No item " + id);
        }
        return rows.get(0);
    }

    @PostMapping("/items")
    public Map<String, Object> add(@RequestBody Map<String, Object> item) {
        jdbcTemplate.update("INSERT INTO item (id, name) VALUES (?, ?)", item.get("id"), item.get("name"));
        // Jackson gives an Integer for a whole-number id that fits in int, which is what this cast
        // needs.
        return get((Integer) item.get("id"));
    }

    @PutMapping("/items/{id}")
    public Map<String, Object> modify(@PathVariable("id") int id, @RequestBody Map<String, Object> item) {
        // An unknown id updates no row, and the following get then answers 404.
        jdbcTemplate.update("UPDATE item SET name = ? WHERE id = ?", item.get("name"), id);
        return get(id);
    }

    @DeleteMapping("/items/{id}")
    public void delete(@PathVariable("id") int id) {
        // Deleting an id that does not exist is not an error, and the void return gives status 200
        // with an empty body.
        jdbcTemplate.update("DELETE FROM item WHERE id = ?", id);
    }
}
