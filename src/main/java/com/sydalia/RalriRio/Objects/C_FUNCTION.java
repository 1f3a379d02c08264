/*
 * Declares a nested enum of named function identifiers. The enum is a plain list of constants with
 * no fields, constructors or methods, and nothing in this class reads it.
 */
package com.sydalia.RalriRio.Objects;

public class C_FUNCTION {
	
	public enum C_FUNCTION_ENUM {
		EmcSolutionEnablerVersion,
		SymDiscover,
		AsmListDisks,
		
		SymDataObjectResolve,
		SymDataFileIdentify,
		SymMapLvShow,
		SymFileShow,
		SymIdentify2ResolveType,
		
		SymShow,			
		SymDevShowList,			
		SymDevStatList,			
		SymDirStatList,			
		ClarShow,			
		ClarDevShowList,	
		ClarDevStatList,	
		
		SymStat64,	
		ClarSpStat,	
		
		SymList,			
		ClarList,			
		SymDevShow,			
		SymPdevShow,		
		ClarPdevShow,			
		ClarDevShow,			
		SymPoolShowList,	
		SymFastPolicyGet,	
		ClarStoragePoolShowList,
		
		ClarGetDevicePools,
		SymGetDevicePools,
		ClarSync
		
	}


}
