/*
 * Contract for turning a raw response body into a typed response and reporting that target class.
 */
package com.zaltedex.aggregate.parser;

import com.zaltedex.aggregate.exception.APIException;
import com.zaltedex.aggregate.model.ZaltedexResponse;

public interface ZaltedexParser<T extends ZaltedexResponse> {

    T parse(String responseBody) throws APIException;

    Class<T> getResponseClass() throws APIException;
}
