/*
 * Plain bean of a dish with its name, first spell, prices, type, unit, num and sale flags.
 */
package com.veldanex.server.po;

import java.math.BigDecimal;

/**
 * Stand-in for the POS host's dish; status "1" is on sale, "0" sold out (沽清), held in memory by PosStore.
 */
public class Commondity extends BasePo {

	private Integer seq;
	private String name;
	private String firstSpell;
	private BigDecimal price;
	private BigDecimal promPrice;
	private CommondityType commondityType;
	private CommondityUnit commondityUnit;
	private String status;
	private String isDel;
	private String unitCanUsePoint;
	private Integer score;
	private String num;
	private String canByReward;
	private String canCardDiscount;
	private String createTime;

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstSpell() {
		return firstSpell;
	}

	public void setFirstSpell(String firstSpell) {
		this.firstSpell = firstSpell;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setPromPrice(BigDecimal promPrice) {
		this.promPrice = promPrice;
	}

	public CommondityType getCommondityType() {
		return commondityType;
	}

	public void setCommondityType(CommondityType commondityType) {
		this.commondityType = commondityType;
	}

	public CommondityUnit getCommondityUnit() {
		return commondityUnit;
	}

	public void setCommondityUnit(CommondityUnit commondityUnit) {
		this.commondityUnit = commondityUnit;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public void setUnitCanUsePoint(String unitCanUsePoint) {
		this.unitCanUsePoint = unitCanUsePoint;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setCanByReward(String canByReward) {
		this.canByReward = canByReward;
	}

	public void setCanCardDiscount(String canCardDiscount) {
		this.canCardDiscount = canCardDiscount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
