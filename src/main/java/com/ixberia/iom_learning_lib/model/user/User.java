package com.ixberia.iom_learning_lib.model.user;

/**
 * A user as the server sends it.
 */
public class User {
   private long id;
   private String email;
   private String name;
}
