/*
 * Session-specific contract that adds nothing beyond supplying and fetching protocols.
 */
package com.jallaza.core.common.contract

interface ISessionContract : IContractInterface
