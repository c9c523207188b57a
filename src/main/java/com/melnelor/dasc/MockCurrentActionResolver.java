/*
 * Resolves controller parameters of type CurrentAction. It reuses a request attribute named
 * "currentAction" when one is present. Otherwise it creates a fresh instance whose login name
 * comes from the mockLoginName request parameter.
 */
package com.melnelor.dasc;

import com.melnelor.bdf.util.base.StringUtil;
import com.melnelor.dcc.security.auth.api.CurrentAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 从请求参数中获取模拟的用户信息
 *
 */
public class MockCurrentActionResolver implements HandlerMethodArgumentResolver {
    private static final Logger log = LoggerFactory.getLogger(MockCurrentActionResolver.class);

    /**
     * Name of the query parameter that resolveArgument reads for the login name.
     */
    public static final String MOCK_USER_LOGINNAME_PARAMETER_NAME = "mockLoginName";


    @Override
    public boolean supportsParameter(final MethodParameter methodParameter) {
        // Compares the declared type with equals, so only parameters declared exactly as
        // CurrentAction match, not subclasses or supertypes.
        return methodParameter.getParameterType().equals(CurrentAction.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        final String attrName = "currentAction";
        // An existing request attribute wins, and the mock name is ignored.
        Object currentAction = webRequest.getAttribute(attrName, RequestAttributes.SCOPE_REQUEST);
        String mockLoginName = webRequest.getParameter(MOCK_USER_LOGINNAME_PARAMETER_NAME);

        // The new instance is not stored back as a request attribute, so each resolution in the
        // same request builds its own. A blank or absent mockLoginName leaves the login name
        // unset.
        if(currentAction==null){
            log.debug("new CurrentAction");
            currentAction = new CurrentAction();
            if(StringUtil.isNotBlank(mockLoginName)){
                ((CurrentAction)currentAction).setCurrentUserLoginName(mockLoginName);
            }
        }
        return currentAction;
    }
}
