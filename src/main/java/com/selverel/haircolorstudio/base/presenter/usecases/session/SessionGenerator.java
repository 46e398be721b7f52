/*
 * Supplies the session ids that CreateSessionIdUseCase hands out.
 */
package com.selverel.haircolorstudio.base.presenter.usecases.session;

public interface SessionGenerator {

    String getUniqueSessionId();
}
