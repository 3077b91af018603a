/*
 * Unchecked exception type that adds no fields or constructors to RuntimeException.
 */
package com.jalvotor.im.exception;

public class QXIMException extends RuntimeException {

}
