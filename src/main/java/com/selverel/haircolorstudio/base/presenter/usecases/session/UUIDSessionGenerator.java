package com.selverel.haircolorstudio.base.presenter.usecases.session;

import java.util.UUID;

/**
 * Session ids are random UUIDs, e.g. "3f1c2a9e-7b4d-4e0a-9c61-2d5f8e7a1b03".
 */
public class UUIDSessionGenerator implements SessionGenerator {

    @Override
    public String getUniqueSessionId() {
        // A random version 4 UUID: 36 characters, hyphens included.
        return UUID.randomUUID().toString();
    }
}
