// Stand-in for BDF's BusinessException, which can't be had.
package com.melnelor.bdf.base.common.exception;

import java.text.MessageFormat;

public class BusinessException extends RuntimeException {

    public BusinessException(String message, Object[] args) {
        super(MessageFormat.format(message, args));
    }
}
