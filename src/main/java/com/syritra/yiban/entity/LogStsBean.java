package com.syritra.yiban.entity;

import java.io.Serializable;

/**
 * Answer of the v1.0.0 getSts endpoint (IAppService.getSts). No code in this source reads a member
 * of it (its reader, the log-upload utility, is absent), so it has no fields yet.
 */
public class LogStsBean implements Serializable {

}
