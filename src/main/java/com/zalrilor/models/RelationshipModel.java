/*
 * Wraps a RelationshipData1 payload in a BaseEntity, whose constructor receives the code and
 * description passed here.
 */
package com.zalrilor.models;

public class RelationshipModel extends BaseEntity
{
	public RelationshipData1 Data;

	public RelationshipData1 getData()
	{
		return Data;
	}

	public void setData(RelationshipData1 data)
	{
		Data = data;
	}

	public RelationshipModel(int Code, String Des)
	{
		
		super(Code, Des);
	}

}
