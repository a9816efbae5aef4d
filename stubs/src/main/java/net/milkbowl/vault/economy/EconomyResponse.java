package net.milkbowl.vault.economy;

/**
 * Stand-in for Vault's EconomyResponse: the amount moved and the balance after it.
 */
public class EconomyResponse {

	public final double amount;
	public final double balance;

	/**
	 * Vault's class also takes a response type and an error message; this stub has neither.
	 */
	public EconomyResponse(double amount, double balance) {
		this.amount = amount;
		this.balance = balance;
	}
}
