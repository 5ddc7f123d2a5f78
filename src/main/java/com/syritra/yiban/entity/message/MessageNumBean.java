package com.syritra.yiban.entity.message;

import java.io.Serializable;

/**
 * Answer of unReadMsgNum. No code in this source reads a member of it (its reader, the home index
 * fragment, is absent), so it has no fields yet.
 */
public class MessageNumBean implements Serializable {

}
