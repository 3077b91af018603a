/*
 * Holds one row of achievement figures for an object identified by a type, an int id, a title and
 * a name, followed by nineteen metrics that each pair a value with a rank string, and a trailing
 * sort order. Some values are primitive longs and the rest are BigDecimals. The class is
 * Parcelable: writeToParcel emits all 43 fields in one fixed sequence, and the protected
 * constructor, reached through CREATOR, reads them back in exactly that sequence with matching
 * types. Accessors only store and return fields, with no checks or derived values.
 */
package com.dorderia.renovation.pojo.renovation.achieve;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Every metric field has a partner ending in _rank that holds its rank as text; a new metric needs
 * both fields added at the same position in the constructor and in writeToParcel.
 */
public class PersonalAchieveBean implements Parcelable {
	private String type;
	/**
	 * A primitive int, so an unset bean parcels objectId as 0 rather than null.
	 */
	private int objectId;
	private String title;
	private String name;
	/**
	 * The long metrics default to 0 when never set, and that 0 is what writeLong sends for them.
	 */
	private long all_rank_value;
	private String all_rank;
	private long input_value;
	private String input_rank;
	private long follow_value;
	private String follow_rank;
	private long deposit_value;
	private String deposit_rank;
	private long sign_value;
	private String sign_rank;
	/**
	 * BigDecimal metrics default to null; null survives the round trip because writeSerializable
	 * writes a null marker and readSerializable returns null for it.
	 */
	private BigDecimal signAmount_value;
	private String signAmount_rank;
	private BigDecimal signSquareMeter_value;
	private String signSquareMeter_rank;
	private long onbuilding_value;
	private String onbuilding_rank;
	private BigDecimal directcost_value;
	private String directcost_rank;
	private BigDecimal design_value;
	private String design_rank;
	private BigDecimal market_value;
	private String market_rank;
	private BigDecimal engineering_value;
	private String engineering_rank;
	private BigDecimal designFee_value;
	private String designFee_rank;
	private BigDecimal perCost_value;
	private String perCost_rank;
	private BigDecimal squareMeterCost_value;
	private String squareMeterCost_rank;
	private BigDecimal signValue_value;
	private String signValue_rank;
	private BigDecimal nature_value;
	private String nature_rank;
	private BigDecimal channel_value;
	private String channel_rank;
	private BigDecimal receive_value;
	private String receive_rank;
	/**
	 * Last field in the parcel layout; the constructor reads it with readInt only after all the
	 * value and rank pairs.
	 */
	private int sortOrder;

	public PersonalAchieveBean() {
	}

	/**
	 * Reads fields in the order writeToParcel wrote them, each with the reader for its written
	 * type. Parcels carry no field names, so one swapped or missing line shifts every later read;
	 * for example, reading sign_value with readString instead of readLong would misread that slot
	 * and every field after it would land on the wrong data.
	 */
	protected PersonalAchieveBean(Parcel in) {
		// type is read first as a string; readString gives null where null was written.
		type = in.readString();
		objectId = in.readInt();
		title = in.readString();
		name = in.readString();
		all_rank_value = in.readLong();
		all_rank = in.readString();
		input_value = in.readLong();
		input_rank = in.readString();
		follow_value = in.readLong();
		follow_rank = in.readString();
		deposit_value = in.readLong();
		deposit_rank = in.readString();
		sign_value = in.readLong();
		sign_rank = in.readString();
		// readSerializable yields a Serializable, so the cast recovers the BigDecimal written at
		// the matching writeSerializable; a null written there comes back as null and the cast
		// passes it through.
		signAmount_value = (BigDecimal) in.readSerializable();
		signAmount_rank = in.readString();
		signSquareMeter_value = (BigDecimal) in.readSerializable();
		signSquareMeter_rank = in.readString();
		// onbuilding returns to a long between two BigDecimal pairs, so the reader type here must
		// switch back to readLong to stay aligned with writeLong in writeToParcel.
		onbuilding_value = in.readLong();
		onbuilding_rank = in.readString();
		directcost_value = (BigDecimal) in.readSerializable();
		directcost_rank = in.readString();
		design_value = (BigDecimal) in.readSerializable();
		design_rank = in.readString();
		market_value = (BigDecimal) in.readSerializable();
		market_rank = in.readString();
		engineering_value = (BigDecimal) in.readSerializable();
		engineering_rank = in.readString();
		designFee_value = (BigDecimal) in.readSerializable();
		designFee_rank = in.readString();
		perCost_value = (BigDecimal) in.readSerializable();
		perCost_rank = in.readString();
		squareMeterCost_value = (BigDecimal) in.readSerializable();
		squareMeterCost_rank = in.readString();
		signValue_value = (BigDecimal) in.readSerializable();
		signValue_rank = in.readString();
		nature_value = (BigDecimal) in.readSerializable();
		nature_rank = in.readString();
		channel_value = (BigDecimal) in.readSerializable();
		channel_rank = in.readString();
		receive_value = (BigDecimal) in.readSerializable();
		receive_rank = in.readString();
		// Final read; it pairs with the last writeInt in writeToParcel.
		sortOrder = in.readInt();
	}

	/**
	 * Android looks up this public static field named CREATOR when unparceling, and
	 * createFromParcel simply delegates to the protected constructor so the reading logic lives in
	 * one place.
	 */
	public static final Creator<PersonalAchieveBean> CREATOR = new Creator<PersonalAchieveBean>() {
		@Override
		public PersonalAchieveBean createFromParcel(Parcel in) {
			return new PersonalAchieveBean(in);
		}

		// newArray lets Parcel build typed arrays such as PersonalAchieveBean[] when an array of
		// these beans is read.
		@Override
		public PersonalAchieveBean[] newArray(int size) {
			return new PersonalAchieveBean[size];
		}
	};

	/**
	 * Returns 0 because none of the fields is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Getters return fields as stored; the BigDecimal ones are immutable, so callers cannot alter
	 * the bean's values through them, only through the setters.
	 */
	public String getAll_rank() {
		return all_rank;
	}

	public long getAll_rank_value() {
		return all_rank_value;
	}

	public String getChannel_rank() {
		return channel_rank;
	}

	public BigDecimal getChannel_value() {
		return channel_value;
	}

	public String getDeposit_rank() {
		return deposit_rank;
	}

	public long getDeposit_value() {
		return deposit_value;
	}

	public String getDesignFee_rank() {
		return designFee_rank;
	}

	public BigDecimal getDesignFee_value() {
		return designFee_value;
	}

	public String getDesign_rank() {
		return design_rank;
	}

	public BigDecimal getDesign_value() {
		return design_value;
	}

	public String getDirectcost_rank() {
		return directcost_rank;
	}

	public BigDecimal getDirectcost_value() {
		return directcost_value;
	}

	public String getEngineering_rank() {
		return engineering_rank;
	}

	public BigDecimal getEngineering_value() {
		return engineering_value;
	}

	public String getFollow_rank() {
		return follow_rank;
	}

	public long getFollow_value() {
		return follow_value;
	}

	public String getInput_rank() {
		return input_rank;
	}

	public long getInput_value() {
		return input_value;
	}

	public String getMarket_rank() {
		return market_rank;
	}

	public BigDecimal getMarket_value() {
		return market_value;
	}

	public String getName() {
		return name;
	}

	public String getNature_rank() {
		return nature_rank;
	}

	public BigDecimal getNature_value() {
		return nature_value;
	}

	public int getObjectId() {
		return objectId;
	}

	public String getOnbuilding_rank() {
		return onbuilding_rank;
	}

	public long getOnbuilding_value() {
		return onbuilding_value;
	}

	public String getPerCost_rank() {
		return perCost_rank;
	}

	public BigDecimal getPerCost_value() {
		return perCost_value;
	}

	public String getReceive_rank() {
		return receive_rank;
	}

	public BigDecimal getReceive_value() {
		return receive_value;
	}

	public String getSignAmount_rank() {
		return signAmount_rank;
	}

	public BigDecimal getSignAmount_value() {
		return signAmount_value;
	}

	public String getSignSquareMeter_rank() {
		return signSquareMeter_rank;
	}

	public BigDecimal getSignSquareMeter_value() {
		return signSquareMeter_value;
	}

	public String getSignValue_rank() {
		return signValue_rank;
	}

	public BigDecimal getSignValue_value() {
		return signValue_value;
	}

	public String getSign_rank() {
		return sign_rank;
	}

	public long getSign_value() {
		return sign_value;
	}

	/**
	 * Only carries the sort order; nothing in this class sorts or compares beans by it.
	 */
	public int getSortOrder() {
		return sortOrder;
	}

	public String getSquareMeterCost_rank() {
		return squareMeterCost_rank;
	}

	public BigDecimal getSquareMeterCost_value() {
		return squareMeterCost_value;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	/**
	 * Setters assign without validation, so null strings or BigDecimals and negative longs are
	 * accepted and parceled exactly as given.
	 */
	public void setAll_rank(String all_rank) {
		this.all_rank = all_rank;
	}

	public void setAll_rank_value(long all_rank_value) {
		this.all_rank_value = all_rank_value;
	}

	public void setChannel_rank(String channel_rank) {
		this.channel_rank = channel_rank;
	}

	public void setChannel_value(BigDecimal channel_value) {
		this.channel_value = channel_value;
	}

	public void setDeposit_rank(String deposit_rank) {
		this.deposit_rank = deposit_rank;
	}

	public void setDeposit_value(long deposit_value) {
		this.deposit_value = deposit_value;
	}

	public void setDesignFee_rank(String designFee_rank) {
		this.designFee_rank = designFee_rank;
	}

	public void setDesignFee_value(BigDecimal designFee_value) {
		this.designFee_value = designFee_value;
	}

	public void setDesign_rank(String design_rank) {
		this.design_rank = design_rank;
	}

	public void setDesign_value(BigDecimal design_value) {
		this.design_value = design_value;
	}

	public void setDirectcost_rank(String directcost_rank) {
		this.directcost_rank = directcost_rank;
	}

	public void setDirectcost_value(BigDecimal directcost_value) {
		this.directcost_value = directcost_value;
	}

	public void setEngineering_rank(String engineering_rank) {
		this.engineering_rank = engineering_rank;
	}

	public void setEngineering_value(BigDecimal engineering_value) {
		this.engineering_value = engineering_value;
	}

	public void setFollow_rank(String follow_rank) {
		this.follow_rank = follow_rank;
	}

	public void setFollow_value(long follow_value) {
		this.follow_value = follow_value;
	}

	public void setInput_rank(String input_rank) {
		this.input_rank = input_rank;
	}

	public void setInput_value(long input_value) {
		this.input_value = input_value;
	}

	public void setMarket_rank(String market_rank) {
		this.market_rank = market_rank;
	}

	public void setMarket_value(BigDecimal market_value) {
		this.market_value = market_value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNature_rank(String nature_rank) {
		this.nature_rank = nature_rank;
	}

	public void setNature_value(BigDecimal nature_value) {
		this.nature_value = nature_value;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public void setOnbuilding_rank(String onbuilding_rank) {
		this.onbuilding_rank = onbuilding_rank;
	}

	public void setOnbuilding_value(long onbuilding_value) {
		this.onbuilding_value = onbuilding_value;
	}

	public void setPerCost_rank(String perCost_rank) {
		this.perCost_rank = perCost_rank;
	}

	public void setPerCost_value(BigDecimal perCost_value) {
		this.perCost_value = perCost_value;
	}

	public void setReceive_rank(String receive_rank) {
		this.receive_rank = receive_rank;
	}

	public void setReceive_value(BigDecimal receive_value) {
		this.receive_value = receive_value;
	}

	public void setSignAmount_rank(String signAmount_rank) {
		this.signAmount_rank = signAmount_rank;
	}

	public void setSignAmount_value(BigDecimal signAmount_value) {
		this.signAmount_value = signAmount_value;
	}

	public void setSignSquareMeter_rank(String signSquareMeter_rank) {
		this.signSquareMeter_rank = signSquareMeter_rank;
	}

	public void setSignSquareMeter_value(BigDecimal signSquareMeter_value) {
		this.signSquareMeter_value = signSquareMeter_value;
	}

	public void setSignValue_rank(String signValue_rank) {
		this.signValue_rank = signValue_rank;
	}

	public void setSignValue_value(BigDecimal signValue_value) {
		this.signValue_value = signValue_value;
	}

	public void setSign_rank(String sign_rank) {
		this.sign_rank = sign_rank;
	}

	public void setSign_value(long sign_value) {
		this.sign_value = sign_value;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setSquareMeterCost_rank(String squareMeterCost_rank) {
		this.squareMeterCost_rank = squareMeterCost_rank;
	}

	public void setSquareMeterCost_value(BigDecimal squareMeterCost_value) {
		this.squareMeterCost_value = squareMeterCost_value;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Writes the same 43 fields in the constructor's read order; flags is not consulted. A fresh
	 * bean writes null strings, zero ints and longs, and null markers for the BigDecimals, which
	 * the constructor turns back into an identical empty bean.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeInt(objectId);
		dest.writeString(title);
		dest.writeString(name);
		dest.writeLong(all_rank_value);
		dest.writeString(all_rank);
		dest.writeLong(input_value);
		dest.writeString(input_rank);
		dest.writeLong(follow_value);
		dest.writeString(follow_rank);
		dest.writeLong(deposit_value);
		dest.writeString(deposit_rank);
		dest.writeLong(sign_value);
		dest.writeString(sign_rank);
		// writeSerializable uses Java serialization, which keeps a BigDecimal's unscaled value and
		// scale, so 1.50 (unscaled 150, scale 2) is rebuilt as 1.50 rather than 1.5, and equals
		// still holds between the two copies.
		dest.writeSerializable(signAmount_value);
		dest.writeString(signAmount_rank);
		dest.writeSerializable(signSquareMeter_value);
		dest.writeString(signSquareMeter_rank);
		dest.writeLong(onbuilding_value);
		dest.writeString(onbuilding_rank);
		dest.writeSerializable(directcost_value);
		dest.writeString(directcost_rank);
		dest.writeSerializable(design_value);
		dest.writeString(design_rank);
		dest.writeSerializable(market_value);
		dest.writeString(market_rank);
		dest.writeSerializable(engineering_value);
		dest.writeString(engineering_rank);
		dest.writeSerializable(designFee_value);
		dest.writeString(designFee_rank);
		dest.writeSerializable(perCost_value);
		dest.writeString(perCost_rank);
		dest.writeSerializable(squareMeterCost_value);
		dest.writeString(squareMeterCost_rank);
		dest.writeSerializable(signValue_value);
		dest.writeString(signValue_rank);
		dest.writeSerializable(nature_value);
		dest.writeString(nature_rank);
		dest.writeSerializable(channel_value);
		dest.writeString(channel_rank);
		dest.writeSerializable(receive_value);
		dest.writeString(receive_rank);
		// Must stay last to match the constructor's final readInt; a field added after it has to
		// be read after it too.
		dest.writeInt(sortOrder);
	}
}
