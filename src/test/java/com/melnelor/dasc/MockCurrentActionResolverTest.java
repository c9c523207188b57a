/*
 * Checks that MockCurrentActionResolver returns the very CurrentAction already stored in the
 * "currentAction" request attribute, even though a mockLoginName parameter is also present. The
 * parameter, model container and binder factory arguments are passed as null.
 */
package com.melnelor.dasc;

import static org.testng.Assert.assertSame;

import com.melnelor.dcc.security.auth.api.CurrentAction;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.ServletWebRequest;
import org.testng.annotations.Test;

public class MockCurrentActionResolverTest {

    @Test
    public void keepsCurrentActionAlreadyOnTheRequest() throws Exception {
        CurrentAction currentAction = new CurrentAction();
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setAttribute("currentAction", currentAction);
        request.setParameter("mockLoginName", "alice");
        // assertSame requires the same instance, so returning a freshly built CurrentAction would
        // fail even if its fields matched.
        assertSame(new MockCurrentActionResolver().resolveArgument(null, null, new ServletWebRequest(request), null),
                currentAction);
    }
}
