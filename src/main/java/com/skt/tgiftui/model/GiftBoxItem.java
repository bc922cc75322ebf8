/*
 * Flattens a sent or a received gift into one row model. A sent gift fills the date and
 * other-party fields with its send date and receiver, a received gift with its receive date and
 * sender. Values are read once at construction, and after release every getter returns null.
 */
package com.skt.tgiftui.model;

import com.skt.tgiftcore.model.gift.ReceptiveGiftProduct;
import com.skt.tgiftcore.model.gift.SendableGiftProduct;

/**
 * One gift box row: a sent or a received gift with its title, date, the other party's number and
 * the product id as link tag.
 */
public class GiftBoxItem {
	private String title = null;
	private String sendDate = null;
	private String receiver = null;
	private String productId = null;

	public GiftBoxItem(SendableGiftProduct product) {
		title = product.getTitle();
		sendDate = product.getSendableDate();
		receiver = product.getReceiverMdn();
		productId = product.getProductId();
	}

	public GiftBoxItem(ReceptiveGiftProduct product) {
		title = product.getTitle();
		sendDate = product.getReceptiveDate();
		receiver = product.getSenderMdn();
		productId = product.getProductId();
	}

	public void release() {
		title = null;
		sendDate = null;
		receiver = null;
		productId = null;
	}

	public String getTitle() {
		return title;
	}

	public String getSendDate() {
		return sendDate;
	}

	public String getReceiver() {
		return receiver;
	}

	public Object getLinkTag() {
		return productId;
	}
}
