/*
 * Joins the registering and fetching contract interfaces into one type.
 */
package com.jallaza.sweet.lib.token

import com.jallaza.sweet.lib.token.base.IContractMaster
import com.jallaza.sweet.lib.token.base.IContractSlave

interface ITokenContract : IContractMaster, IContractSlave
