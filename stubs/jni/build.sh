#!/bin/sh
# Builds the native-library stand-ins (see the .c files) with gcc into the folders the program loads them from,
# relative to the working directory it runs in: resource/ and resource/Nt_Dll/V2/. Run from the project root.
set -e
cd "$(dirname "$0")/../.."
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
CC="gcc -shared -fPIC -O2 -Wall -I$JAVA_HOME/include -I$JAVA_HOME/include/linux"
mkdir -p resource/Nt_Dll/V2
$CC -o resource/libIsValidNadi64.so stubs/jni/checker.c -lm
$CC -o resource/libIsValidNadi32.so stubs/jni/checker.c -lm
$CC -o resource/libNtCalculater64bit.so stubs/jni/report_v1.c -lm
$CC -o resource/libNtCalculater32bit.so stubs/jni/report_v1.c -lm
$CC -o resource/Nt_Dll/V2/libNtCalculater64bit.so stubs/jni/report_v2.c -lm
