package com.mirolio.pda.constant;

import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.module.dto.UserLogin;

/**
 * The logged-in user and the shop worked in, for the time the app runs. Set by the login and
 * main screens.
 */
public class ConstantSession {

    public static UserLogin userLogin;

    public static Shop shop;
}
