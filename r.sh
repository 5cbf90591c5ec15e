# Unpacks the AARs onto the class path and makes R and target/res.apk with Debian's aapt.
set -e
cd target
mkdir -p aar r
for a in $(grep -o '/.*aar$' deps); do
  d=aar/${a##*/}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
done
sed -i 's/<id /<item type="id" /' aar/*/res/values/values.xml
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf ' -S %s' aar/*/res) \
 -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk \
 --extra-packages $(grep -ho 'package="[^"]*' aar/*/AndroidManifest.xml | cut -c10- | paste -sd:)
javac -nowarn -d classes $(find r -name '*.java')
