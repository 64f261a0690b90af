/*
 * Login result holding the user, the shop, depot and function codes granted to them, a discounts
 * string and a security record of string fields.
 */
package com.mirolio.pda.module.dto;

import java.util.List;

@SuppressWarnings("unused")
public class UserLogin extends Base {

    public User user;
    /**
     * userShops and userDepots filter by these codes unless user.admuser equals "1", in which case
     * the lists are ignored.
     */
    public List<String> shops;
    public List<String> depots;
    public List<String> funs;
    public String discounts;
    public Security security;

    public static class Security {
        public String dlastusetime;
        public String dlastuser;
        public String cposno;
        public String vpdaid;
        public String bflag;
        public String vorgcode;
        public String vdescr;
        public String vnotes;
        public String vserialno;
    }

    public static class User extends Base {
        public String admuser;
        public String userid;
        public String username;
        public String userpass;

    }



}
