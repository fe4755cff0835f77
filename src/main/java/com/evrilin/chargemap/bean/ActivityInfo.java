/*
 * Serializable holder of one activity's address text in a public field.
 */
package com.evrilin.chargemap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityInfo implements Serializable {
    public String activityAddress;
}
