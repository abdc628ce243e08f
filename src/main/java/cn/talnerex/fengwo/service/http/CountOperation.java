/*
 * Selects how HttpNetCenter.updateThreadCount treats the worker count: read, increment or
 * decrement.
 */
package cn.talnerex.fengwo.service.http;

/* package */enum CountOperation {
    GET_SIZE, ADD, SUBTRACTION;
};
