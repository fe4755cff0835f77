package com.jallatec.open.http.entity;

import java.io.Serializable;

/**
 * The traction battery's state within the electric vehicle status.
 */
public class Bt implements Serializable {
    public String soc;
    public String soh;
    public String temperature;
    public String voltage;
}
