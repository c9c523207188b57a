// Stand-in for BDF's TestNG base for REST controller tests, which can't be had.
package com.melnelor.bdf.test;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.melnelor.bdf.util.base.StringUtil;

import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.testng.AbstractTestNGSpringContextTests;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * Query, add, modify and delete helpers send GET, POST, PUT and DELETE through one MockMvc built
 * lazily from the web context, attaching a JSON body only if non-empty, then assert the status
 * code, status reason and, unless blank, JSON content.
 */
@WebAppConfiguration
public abstract class BdfControllerIntegrationRestTestUsingTestNG extends AbstractTestNGSpringContextTests {
    private MockMvc mockMvc;

    protected void testQueryOk(String url, String expStatus, String expMessage, String expData) throws Exception {
        check(HttpMethod.GET, url, null, expStatus, expMessage, expData);
    }

    protected void testAddOk(String url, String requestJsonBody, String expStatus, String expMessage, String expData)
            throws Exception {
        check(HttpMethod.POST, url, requestJsonBody, expStatus, expMessage, expData);
    }

    protected void testModifyOk(String url, String requestJsonBody, String expStatus, String expMessage, String expData)
            throws Exception {
        check(HttpMethod.PUT, url, requestJsonBody, expStatus, expMessage, expData);
    }

    protected void testDeleteOk(String url, String requestJsonBody, String expStatus, String expMessage)
            throws Exception {
        check(HttpMethod.DELETE, url, requestJsonBody, expStatus, expMessage, null);
    }

    private void check(HttpMethod method, String url, String body, String expStatus, String expMessage,
                       String expData) throws Exception {
        if (mockMvc == null) {
            mockMvc = MockMvcBuilders.webAppContextSetup((WebApplicationContext) applicationContext).build();
        }
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.request(method, url);
        if (body != null && !body.isEmpty()) {
            request.contentType(MediaType.APPLICATION_JSON).content(body);
        }
        ResultActions result = mockMvc.perform(request)
                .andExpect(status().is(Integer.parseInt(expStatus)))
                .andExpect(status().reason(expMessage));
        if (StringUtil.isNotBlank(expData)) {
            result.andExpect(content().json(expData));
        }
    }
}
