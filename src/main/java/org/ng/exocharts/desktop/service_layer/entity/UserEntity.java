/*
 * Holds a user row's fields, which are public so field mapping can fill them after the no-argument
 * constructor.
 */
package org.ng.exocharts.desktop.service_layer.entity;

import java.security.Timestamp;

public class UserEntity {
    public long id;
    public String token;
    public String email;
    public String uac;
    public long lastUACSet;
    public Timestamp created;
    public Timestamp updated;
    public String lastExoNow;
    
    public UserEntity() {
        // Default constructor for JDBI mapping
    }
}
