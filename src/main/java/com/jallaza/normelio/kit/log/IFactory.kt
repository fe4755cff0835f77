/*
 * Generic factory contract that is covariant in Product and contravariant in Params, with params
 * defaulting to null so callers may omit it.
 */
package com.jallaza.normelio.kit.log

interface IFactory <out Product, in Params>{
    fun produce(params: Params?=null ): Product
}
