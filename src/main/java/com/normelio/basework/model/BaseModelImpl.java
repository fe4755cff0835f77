package com.normelio.basework.model;

/**
 * Base of the MVP models, which each fetch their data for one contract.
 */
public class BaseModelImpl {
}
